// Stand-in for the face SDK's empty result: the data of a reply that carries none.
package com.didichuxing.dfbasesdk.data;

public class ResultNothing {
}
