package com.lorvelia.design.netsdk.entity;

/**
 * The order a refund page hands back (JsBridge type 400), read by Gson from the page's data.
 */
public class TPayBackWebAction {

    private int projectId;

    public int getProjectId() {
        return projectId;
    }
}
