// Stand-in for the Facebook SDK's ParcelableResourceWithMimeType (instanceof only; GraphRequestHelper, unreached).
package q1;

public class A_2 {
}
