package com.dorveno.models;

public class ChatEntity {
}

