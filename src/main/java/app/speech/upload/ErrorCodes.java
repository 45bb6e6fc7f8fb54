/*
 * Integer error codes; both sinks report ERROR_FILE (5) when opening output or copying audio
 * fails.
 */
package app.speech.upload;

/**
 *	错误码
 *
 */
public interface ErrorCodes {
    int CODE_0 = 0x0;
    int CODE_1 = 0x1;
    int CODE_2 = 0x2;
    int CODE_3 = 0x3;
    int CODE_4 = 0x4;
    int CODE_6 = 0x6;
    int ERROR_FILE = 0x5;
}
