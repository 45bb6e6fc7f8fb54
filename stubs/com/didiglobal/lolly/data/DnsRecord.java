// Stand-in: TODO
package com.didiglobal.lolly.data;

public class DnsRecord {
}
