// Stand-in for the identity-card (eID) SDK's report record: the record that the report client uploads as JSON; the SDK's fields are set by the SDK, none by the app.
package com.didichuxing.security.eid.report;

public class EidLogParam {
}
