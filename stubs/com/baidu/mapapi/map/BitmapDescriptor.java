// Stand-in for the Baidu map SDK's BitmapDescriptor: a marker icon; the stand-in draws none, so it holds nothing.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
