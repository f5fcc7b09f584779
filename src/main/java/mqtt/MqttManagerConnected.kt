package mqtt

/**
 * Posted on the EventBus when the access token has been renewed: MapPresenter then has MqttManager
 * disconnect and connect again, so the broker sees the new token as the password.
 */
object MqttManagerConnected
