package com.obrolix;

/**
 * One kind of Bluetooth measuring device that the app knows: its id, name and description, the
 * text its advertised name is matched against, its type (2 sugar, 3 pressure, 4 weight,
 * 5 temperature) and the IAPI class that talks to it.
 */
public class BLEModel {
    private final int id;
    private final String name;
    private final String matching;
    private final int bleType;
    private final Class<?> API;
    private final String info;

    public BLEModel(int id, String name, String matching, int bleType, Class<?> API, String info) {
        this.id = id;
        this.name = name;
        this.matching = matching;
        this.bleType = bleType;
        this.API = API;
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMatching() {
        return matching;
    }

    public int getBleType() {
        return bleType;
    }

    public Class<?> getAPI() {
        return API;
    }

    public String getInfo() {
        return info;
    }
}
