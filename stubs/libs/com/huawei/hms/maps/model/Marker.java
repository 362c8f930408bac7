// Stand-in for Huawei Map Kit (com.huawei.hms:maps), which Maven Central does not serve: only what this app calls.
package com.huawei.hms.maps.model;

public final class Marker {
    private final String id;
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
