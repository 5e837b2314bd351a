// Stand-in for the Baidu map SDK's Polyline: a line on the map.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
