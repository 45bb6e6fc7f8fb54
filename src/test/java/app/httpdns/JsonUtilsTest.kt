package app.httpdns

import org.junit.Assert.assertEquals
import org.junit.Test

/** The HTTP DNS JSON helpers: a map read from JSON holds values of the type asked for. */
class JsonUtilsTest {
    data class Host(val ip: String = "", val ttl: Int = 0)

    @Test
    fun mapValuesAreBuiltAsTheTypeAskedFor() {
        val hosts = JsonUtils.fromJsonMap<Host>("{\"a.com\":{\"ip\":\"1.2.3.4\",\"ttl\":60}}")
        assertEquals(Host("1.2.3.4", 60), hosts["a.com"])
    }
}
