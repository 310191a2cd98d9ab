package com.dorveno.presenters.viewinface;

public interface AVToView {
}

