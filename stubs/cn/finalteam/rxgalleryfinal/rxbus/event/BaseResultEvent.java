// Stand-in for rxgalleryfinal's BaseResultEvent: base of the picker's result events.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class BaseResultEvent {
}
