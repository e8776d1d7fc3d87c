/*
 * Holds the asset report endpoint's records in one public list, which stays null when the reply
 * lacks it.
 */
package com.ixlevio.reports.asset.model;

import java.util.List;

import app.reports.asset.data.AssetReportRecord;

/** The backend's asset report: the sensor readings of the range, oldest first. */
public class AssetInputResponse {
    public List<AssetReportRecord> assetInputResponseDataList;
}
