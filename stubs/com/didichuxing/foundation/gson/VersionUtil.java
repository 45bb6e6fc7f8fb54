// Stand-in for the Gson foundation's serializer under a second name: writes a call's body object as JSON.
package com.didichuxing.foundation.gson;

public class VersionUtil extends GsonSerializer {
}
