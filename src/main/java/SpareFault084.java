/**
 * Unchecked exception with no members beyond those RuntimeException supplies.
 */
public class SpareFault084 extends RuntimeException 
{

}
