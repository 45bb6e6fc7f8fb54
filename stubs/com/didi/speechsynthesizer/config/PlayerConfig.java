// Stand-in for the speech synthesizer SDK's player settings type (a player holds one).
package com.didi.speechsynthesizer.config;

public class PlayerConfig {
}
