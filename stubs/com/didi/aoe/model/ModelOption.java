// Stand-in: TODO
package com.didi.aoe.model;

public class ModelOption {
}
