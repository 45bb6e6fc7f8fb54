package prompt;

import message.NaviMessage;

/**
 * A guidance message that prompts the driver (e.g. to drive onto the planned route).
 */
public class PromptMessage extends NaviMessage {
}
