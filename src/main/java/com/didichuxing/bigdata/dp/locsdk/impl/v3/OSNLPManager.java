package com.didichuxing.bigdata.dp.locsdk.impl.v3;

/**
 * Place of the system's own network location provider in the network locator; the DiDi locator
 * answers from its own service, so nothing is kept here.
 */
public class OSNLPManager {
}
