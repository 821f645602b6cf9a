/*
 * Wraps one public isFinish flag that the constructor sets and any code can later reassign.
 */
package lordelia.com.people.constants.event;

/**
 * EventBus传递事件
 */
public class StringEvent {
    public boolean isFinish;

    public StringEvent(boolean isFinish){this.isFinish = isFinish;}
}
