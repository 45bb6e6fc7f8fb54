package tg;

/**
 * 构造函数访问标记类
 */
public final class BuilderMarker {}
