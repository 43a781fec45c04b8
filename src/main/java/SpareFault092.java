/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault092 extends RuntimeException 
{

}
