// Stand-in for the ydk navigation SDK's event emitter (ydk.navigation.event.EventEmitter); nothing in the
// app emits through it, and no JS runs here.
package ydk.navigation.event;

import com.facebook.react.ReactNativeHost;

public class EventEmitter implements IEmitComponent {

    public EventEmitter(ReactNativeHost host) {
    }
}
