package com.didi.unifylogin.listener;

public class LoginListeners {
}
