// Stand-in for the payment SDK's pay info answer: the bill and channels of a pay (no fields are read).
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPayGetPayInfo implements Serializable {
}
