/*
 * Mutable data holder for one assistant entry, pairing display text with a type, path, event id,
 * voice type and a selection flag toggled through setSelected.
 */
package com.didi.map.sdk.assistant.business;

import androidx.annotation.NonNull;

public class AssistantInfo {
	
	public String text;
	public int    type;
	public String path;
	public String eventId;
	public int    voiceType;
	
	public boolean isSelected;
	
	/**
	 * Text-only form: type and voiceType stay 0, and path and eventId stay null.
	 */
	public AssistantInfo(String text) {
		this.text = text;
	}
	
	/**
	 * Same as the five-argument form, but voiceType is left at 0.
	 */
	public AssistantInfo(int type, String text, String path, String eventId) {
		this.type  = type;
		this.text  = text;
		this.path  = path;
		this.eventId = eventId;
	}
	
	public AssistantInfo(int type, String text, String path, String eventId, int voiceType) {
		this.type  = type;
		this.text  = text;
		this.path  = path;
		this.eventId = eventId;
		this.voiceType = voiceType;
	}
	
	public boolean getSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public String getText() {
		return text;
	}

	public String getPath() {
		return path;
	}

	public int getType() {
		return type;
	}

	public String getEventId() {
		return eventId;
	}
	
	public int getVoiceType() {
		return voiceType;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Includes every field except isSelected.
	 */
	@NonNull
	@Override
	public String toString() {
		return "(type:" + type + ", text:" + text + ", path:" + path + ", eventId:" + eventId +", voiceType:"+voiceType+ ")";
	}
}
