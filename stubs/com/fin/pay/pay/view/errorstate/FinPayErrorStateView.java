// Stand-in: TODO
package com.fin.pay.pay.view.errorstate;

public class FinPayErrorStateView {
}
