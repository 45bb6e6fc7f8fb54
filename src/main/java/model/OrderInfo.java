package model;

public class OrderInfo {
}
