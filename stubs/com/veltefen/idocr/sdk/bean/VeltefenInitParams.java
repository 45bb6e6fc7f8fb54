// Stand-in: TODO
package com.veltefen.idocr.sdk.bean;

public class VeltefenInitParams {
}
