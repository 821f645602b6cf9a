/*
 * Adds no methods of its own, so implementers supply only onMoveToMyChannel.
 */
package lordelia.com.people.view.fragment.zhibofragment.listener;

public interface OnChannelDragListener extends OnChannelListener {

    
}
