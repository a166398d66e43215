/*
 * Subclass that fixes X5.a_2's type argument to HashMap<String, HashMap<String, Object>>.
 */
package app.ui;

import java.util.HashMap;

class MessageMapTypeToken extends X5.a_2<HashMap<String, HashMap<String, Object>>>
{
	public MessageMapTypeToken()
	{
	}
}
