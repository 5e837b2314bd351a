package com.quanofen.lib.entity;

/**
 * 团的动态
 */
public class UITimeLineGroupEntity extends UITimeLineEntity {
}
