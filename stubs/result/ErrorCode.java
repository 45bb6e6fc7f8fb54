package result;

public enum ErrorCode {
}
