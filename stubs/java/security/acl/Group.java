/*
 * Stand-in for java.security.acl.Group, which JDK 14 removed. The tree names the type only
 * (PrincipalFactory, GroupNative) and calls none of its members, so none are declared here.
 * At run time this class must come from the boot class path: -Xbootclasspath/a:<dir or jar>.
 */
package java.security.acl;

import java.security.Principal;

public interface Group extends Principal
{
}
