package com.quanofen.main.view;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
