// Stand-in for the on-device inference SDK's message that a model runner hands across processes.
package com.didi.aoe.model;

import java.io.Serializable;

public class Message implements Serializable {
}
