// Stand-in: TODO
package com.xiaojukeji.finance.hebe.net.response;

public class HebeUnifyResponse {
}
