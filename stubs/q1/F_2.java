// Stand-in for the Facebook SDK's HttpMethod (used by GraphRequestHelper, unreached).
package q1;

public enum F_2 {
    GET,
    POST
}
