// Stand-in for the map router SDK's scene parameters: what a map scene is started with.
package com.didichuxing.map.maprouter.sdk.base;

public class SceneParams {
}
