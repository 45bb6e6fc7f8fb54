package app.common;

public class DetectProcess {
}
