// Stand-in for the POI service SDK's extra place data (display hints); fields are added by its users.
package com.sdk.poibase.model;

import com.sdk.poibase.model.poi.AddressAttribute;
import com.sdk.poibase.model.startpoint.StartBottomCardInfo;
import com.sdk.poibase.model.startpoint.StartBubbleInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Display data that the POI service sends with a place.
 */
public class RpcPoiExtendInfo implements Serializable {
    /** Icon shown left of the place in lists. */
    public String poi_left_icon;
    /** Icon address prefix of the place's logo (the size suffix is added by the app). */
    public String pre_logo_url;
    /** Distance text, e.g. "1.2km". */
    public String distance;
    public String business_district;
    public AddressAttribute business_district_attribute;
    public ArrayList<AddressAttribute> displayname_attribute;
    public ArrayList<AddressAttribute> address_attribute;
    public ArrayList<ContentAndColor> tagList;
    public ArrayList<ContentAndColor> transitList;
    /** "1" when the place row can be swiped open. */
    public String pointOpType;
    /** 1 when picking the place goes through the drop-off confirm page. */
    public int enableEnterConfirmDropOffPage;
    public String drop_Off_right_side_desc;
    public StartBottomCardInfo dropOffCardInfo;
    public StartBottomCardInfo startBottonCardInfo;
    public StartBubbleInfo startBubbleInfo;
    /** The bubble shown over a drop-off pin: a top line and a bottom tip. */
    public DropOffBubbleInfo dropOffBubbleInfo;
}
