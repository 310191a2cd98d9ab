package com.pribefen.ybyuser.control;

public class VideoCallFriendControl {
}

