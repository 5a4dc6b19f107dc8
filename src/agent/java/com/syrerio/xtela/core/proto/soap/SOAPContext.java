package com.syrerio.xtela.core.proto.soap;

/**
 * Marks the agent: built apart from the other classes (src/agent/java, into <build dir>/agent) and
 * put on the agent's class path only, where its presence makes MgmtServer.isRemoteObject() true.
 */
public class SOAPContext
{
}
