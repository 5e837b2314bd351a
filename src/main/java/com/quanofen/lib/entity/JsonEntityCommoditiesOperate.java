/*
 * An empty class with no fields or methods; instances carry no data.
 */
package com.quanofen.lib.entity;

public class JsonEntityCommoditiesOperate {
}
