package yk

/**
 * One row of the city list: what the row shows.
 */
class ItemData(val data: Any?)
