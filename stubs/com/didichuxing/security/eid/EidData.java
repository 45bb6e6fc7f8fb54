// Stand-in for the electronic-ID SDK's reading result handed to its listener; data only.
package com.didichuxing.security.eid;

public class EidData {
}
