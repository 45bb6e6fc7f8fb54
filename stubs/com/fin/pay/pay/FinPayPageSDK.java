// Stand-in: TODO
package com.fin.pay.pay;

public class FinPayPageSDK {
}
