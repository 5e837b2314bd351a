package com.quanofen.lib.command.newapi;

public class Group {
}
