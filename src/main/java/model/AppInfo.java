package model;

public class AppInfo {
}
