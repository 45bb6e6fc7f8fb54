/*
 * Declares AssistantFacade, an AssistantFacadeBase subclass that adds no members.
 */
package cysanix.base

class AssistantFacade : AssistantFacadeBase() {

}
