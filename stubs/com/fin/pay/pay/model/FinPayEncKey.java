// Stand-in: TODO
package com.fin.pay.pay.model;

public class FinPayEncKey {
}
