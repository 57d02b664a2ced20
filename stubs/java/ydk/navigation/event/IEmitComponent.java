// Stand-in for the ydk navigation SDK's native-to-JS event sink type (ydk.navigation.event.IEmitComponent).
package ydk.navigation.event;

public interface IEmitComponent {
}
